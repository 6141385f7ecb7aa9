package uk.eldatra.swiftrocket.services;

public interface ProgressListener {
    void onProgress(String status);
    void onError(String message);
}
