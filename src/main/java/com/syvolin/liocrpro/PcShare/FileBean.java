/*
 * Holds one file entry for the share lists: name, path, size text and type, plus an app name,
 * package, version, icon and install state. FileType links each family of extensions to the MIME
 * type MyIntent uses to open it and to an icon resource. The class only stores values and does no
 * lookup of its own.
 */
package com.syvolin.liocrpro.PcShare;

import android.graphics.drawable.Drawable;

import com.syvolin.liocrpro.R;

public class FileBean {
    /**
     * One type per family of the extensions the import accepts: its extensions (none for Fold and
     * Uknow), the MIME type MyIntent opens it with and a placeholder icon.
     */
    public enum FileType {
        Apk("apk", "application/vnd.android.package-archive", R.drawable.icon_small),
        /**
         * endName lists several extensions in one string, separated by commas with no spaces.
         */
        Png("png,jpg,jpeg,bmp", "image/*", R.drawable.png),
        Txt("txt", "text/plain", R.drawable.s_eng),
        Pdf("pdf", "application/pdf", R.drawable.s_pdf),
        /**
         * Word and Excel each use one MIME type for both the older and the x-suffixed extension.
         */
        Word("doc,docx", "application/msword", R.drawable.s_word),
        Excel("xls,xlsx", "application/vnd.ms-excel", R.drawable.s_excel),
        Zip("zip,rar", "application/zip", R.drawable.s_car),
        Music("mp3,wav,wma", "audio/*", R.drawable.s_voice),
        Video("mp4,avi,rmvb", "video/*", R.drawable.s_cpu),
        /**
         * Fold and Uknow have empty extension lists and the wildcard MIME type, so the chooser may
         * offer any app.
         */
        Fold("", "*/*", R.drawable.a02_more),
        Uknow("", "*/*", R.drawable.a01_more);

        private final String endName;
        private final String mime;
        private final int img;

        FileType(String endName, String mime, int img) {
            this.endName = endName;
            this.mime = mime;
            this.img = img;
        }

        public String getEndName() {
            return endName;
        }

        public String getMime() {
            return mime;
        }

        public int getImg() {
            return img;
        }
    }

    /**
     * size is held as text rather than as a byte count.
     */
    private String fileName, path, size, appName, packageName, version;
    private FileType fileType;
    private Drawable icon;
    private boolean installed;

    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getSize() { return size; }
    public void setSize(String size) { this.size = size; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public FileType getFileType() { return fileType; }
    public void setFileType(FileType fileType) { this.fileType = fileType; }
    public Drawable getIcon() { return icon; }
    public void setIcon(Drawable icon) { this.icon = icon; }
    public boolean isInstalled() { return installed; }
    public void setInstalled(boolean installed) { this.installed = installed; }
}
