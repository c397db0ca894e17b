package com.torletro.lottoplus.google.zxing.client.android.camera.open;

/**
 * Which camera to open; only back and front are distinguished here.
 */
public enum CameraFacing {
  BACK, FRONT
}
