package barcode.scanner.qrcode.reader.flashlight.camera.open;

/**
 * Which way a camera faces relative to the screen.
 */
public enum CameraFacing {
  BACK,
  FRONT
}
