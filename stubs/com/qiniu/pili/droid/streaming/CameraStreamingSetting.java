package com.qiniu.pili.droid.streaming;

/**
 * Stand-in for Qiniu PLDroid media streaming's CameraStreamingSetting: the camera's settings, here
 * only the face beauty levels.
 */
public class CameraStreamingSetting {
    private FaceBeautySetting faceBeautySetting;

    public CameraStreamingSetting setFaceBeautySetting(FaceBeautySetting setting) {
        faceBeautySetting = setting;
        return this;
    }

    public FaceBeautySetting getFaceBeautySetting() {
        return faceBeautySetting;
    }

    /** Levels from 0 to 1. */
    public static class FaceBeautySetting {
        public float beautyLevel;
        public float whiten;
        public float redden;

        public FaceBeautySetting(float beautyLevel, float whiten, float redden) {
            this.beautyLevel = beautyLevel;
            this.whiten = whiten;
            this.redden = redden;
        }
    }
}
