// Stand-in for Google Play services tasks' OnSuccessListener (Firebase is not reachable here).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
