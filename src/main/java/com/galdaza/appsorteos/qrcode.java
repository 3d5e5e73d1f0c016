package com.galdaza.appsorteos;

// Code module QRCode: draws a QR code with ZXing (com.google.zxing:core) and writes it to
// <DirRootExternal>/pictures/QRcode.png, where its callers load it from.

public class qrcode {
public static String  _process_globals() throws Exception{
return "";
}
public static String  _draw_qr_code(anywheresoftware.b4a.BA _ba,String _message,String _err,int _mask_pattern,int _white,int _black,String _shape) throws Exception{
java.util.Map<com.google.zxing.EncodeHintType,Object> _hints = new java.util.EnumMap<>(com.google.zxing.EncodeHintType.class);
_hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8");
_hints.put(com.google.zxing.EncodeHintType.QR_MASK_PATTERN, _mask_pattern);
com.google.zxing.qrcode.encoder.ByteMatrix _matrix = com.google.zxing.qrcode.encoder.Encoder.encode(_message,
        com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.valueOf(_err), _hints).getMatrix();
// 4-module quiet zone in the background colour; modules big enough for an image of at least 445 px.
// Every shape is drawn with square modules (callers only pass "s").
int _quiet = 4;
int _modules = _matrix.getWidth() + 2 * _quiet;
int _size = (int) Math.ceil(445.0 / _modules);
int _side = _modules * _size;
int[] _pixels = new int[_side * _side];
for (int _y = 0; _y < _side; _y++) {
    int _my = _y / _size - _quiet;
    for (int _x = 0; _x < _side; _x++) {
        int _mx = _x / _size - _quiet;
        boolean _dark = _mx >= 0 && _my >= 0 && _mx < _matrix.getWidth() && _my < _matrix.getHeight()
                && _matrix.get(_mx, _my) == 1;
        _pixels[_y * _side + _x] = _dark ? _black : _white;
    }
}
android.graphics.Bitmap _bmp = android.graphics.Bitmap.createBitmap(_side, _side, android.graphics.Bitmap.Config.ARGB_8888);
_bmp.setPixels(_pixels, 0, _side, 0, 0, _side, _side);
java.io.File _dir = new java.io.File(anywheresoftware.b4a.objects.streams.File.getDirRootExternal(), "pictures");
_dir.mkdirs();
try (java.io.OutputStream _out = new java.io.FileOutputStream(new java.io.File(_dir, "QRcode.png"))) {
    _bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, _out);
}
_bmp.recycle();
return "";
}
}
