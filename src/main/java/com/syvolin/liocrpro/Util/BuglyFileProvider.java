/*
 * Adds nothing to FileProvider; being a separate class lets it be declared as its own provider.
 */
package com.syvolin.liocrpro.Util;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
