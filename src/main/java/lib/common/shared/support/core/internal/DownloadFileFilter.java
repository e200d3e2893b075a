/*
 * Predicate deciding whether a downloaded file entry is accepted.
 */
package lib.common.shared.support.core.internal;

import com.huawei.location.lite.common.util.filedownload.DownLoadFileBean;

public interface DownloadFileFilter {
    boolean accept(DownLoadFileBean file);
}
