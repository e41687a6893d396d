/*
 * Stand-in for the maker's framework interface com.milatec.tab.toolkit.configs.IUrls: the
 * addresses the app hands the framework (WeApplication.setUrls).
 */
package com.milatec.tab.toolkit.configs;

public interface IUrls {

    /** Prefix of every "Module/action" path that ApiTool posts. */
    String getBaseUrl();

    /** Where UpdateManager asks for a newer version. */
    String getUpdateUrl();
}
