/*
 * Success callback that still receives the list of resources that failed to download.
 */
package com.jalvavio.Interfaces;

import java.util.List;

public interface IDownloadFilesFromServer {
    void afterSuccessEvent(List<String> failedDownloadResources);
}
