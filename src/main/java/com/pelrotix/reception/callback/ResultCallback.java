/*
 * Reports a request's outcome: a nullable result, or an error code and message.
 */
package com.pelrotix.reception.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ResultCallback<T> {
    void onSuccess(@Nullable T data);

    void onError(int errorCode, @NonNull String message);
}
