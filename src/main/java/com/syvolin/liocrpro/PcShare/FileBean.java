package com.syvolin.liocrpro.PcShare;

import android.graphics.drawable.Drawable;

// TODO(skeleton): completed by the PC share issue
public class FileBean {
    public enum FileType {
        Apk, Png, Fold, Uknow;

        public String getEndName() {
            return "";
        }

        public int getImg() {
            return 0;
        }
    }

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
