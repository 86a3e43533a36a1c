/*
 * Replacement for the community UI library: Filter, drops unwanted items from a fetched list.
 */
package com.umeng.common.ui.util;

import java.util.List;

public interface Filter<T> {
    List<T> doFilte(List<T> items);
}
