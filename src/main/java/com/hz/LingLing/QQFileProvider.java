/*
 * Subclasses the support-library FileProvider unchanged, giving another separate provider class.
 */
package com.hz.LingLing;

import android.support.v4.content.FileProvider;

public class QQFileProvider extends FileProvider {
}
