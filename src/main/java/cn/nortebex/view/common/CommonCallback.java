/*
 * Callback pair for a request outcome; both methods receive an HttpClientEntity.
 */
package cn.nortebex.view.common;

import cn.nortebex.entity.HttpClientEntity;

public interface CommonCallback {

    void onSuccess(HttpClientEntity entity);

    void onError(HttpClientEntity entity);
}
