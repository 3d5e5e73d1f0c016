package com.galdaza.appsorteos;

// Code module "f": string, date, network and licence-crypto helpers.

import anywheresoftware.b4a.BA;

public class f {
private static f mostCurrent = new f();
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public static String  _decrypt(anywheresoftware.b4a.BA _ba,byte[] _data) throws Exception{
if (_data == null || _data.length == 0) {
return "";
}
try {
javax.crypto.Cipher _cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
_cipher.init(javax.crypto.Cipher.DECRYPT_MODE, _key());
return new String(_cipher.doFinal(_data), java.nio.charset.StandardCharsets.UTF_8);
} catch (java.security.GeneralSecurityException e) {
// not a valid code (wrong length, bad padding): no licence
return "";
}
}
public static byte[]  _encrypt(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
javax.crypto.Cipher _cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
_cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, _key());
return _cipher.doFinal(_validanulo(_ba,_text).getBytes(java.nio.charset.StandardCharsets.UTF_8));
}
private static javax.crypto.spec.SecretKeySpec _key() throws Exception{
return new javax.crypto.spec.SecretKeySpec(main._password.getBytes(java.nio.charset.StandardCharsets.UTF_8), "AES");
}
public static boolean  _esemail(anywheresoftware.b4a.BA _ba,String _email) throws Exception{
return _validanulo(_ba,_email).matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
}
public static String  _formatearfecha(anywheresoftware.b4a.BA _ba,String _fecha,String _formatoorigen,String _formatodestino) throws Exception{
if (_fecha == null) {
return _fecha;
}
try {
java.text.SimpleDateFormat _origen = new java.text.SimpleDateFormat(_formatoorigen, java.util.Locale.US);
_origen.setLenient(false);
java.util.Date _d = _origen.parse(_fecha);
return new java.text.SimpleDateFormat(_formatodestino, java.util.Locale.US).format(_d);
} catch (java.text.ParseException | IllegalArgumentException e) {
return _fecha;
}
}
public static String  _instr(anywheresoftware.b4a.BA _ba,String _texto,String _buscar) throws Exception{
return String.valueOf(_validanulo(_ba,_texto).indexOf(_validanulo(_ba,_buscar)));
}
public static boolean  _isconnected(anywheresoftware.b4a.BA _ba) throws Exception{
android.content.Context _ctx = (_ba != null && _ba.context != null) ? _ba.context : BA.applicationContext;
android.net.ConnectivityManager _cm = (android.net.ConnectivityManager) _ctx.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
if (_cm == null) {
return false;
}
android.net.NetworkInfo _ni = _cm.getActiveNetworkInfo();
return _ni != null && _ni.isConnected();
}
public static String  _left(anywheresoftware.b4a.BA _ba,String _texto,int _n) throws Exception{
String _t = _validanulo(_ba,_texto);
return _t.substring(0, Math.max(0, Math.min(_n, _t.length())));
}
public static int  _len(anywheresoftware.b4a.BA _ba,String _texto) throws Exception{
return _texto == null ? 0 : _texto.length();
}
public static String  _mid(anywheresoftware.b4a.BA _ba,String _texto,int _inicio,int _largo) throws Exception{
String _t = _validanulo(_ba,_texto);
int _desde = Math.min(Math.max(_inicio - 1, 0), _t.length());
int _hasta = Math.min(_desde + Math.max(_largo, 0), _t.length());
return _t.substring(_desde, _hasta);
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _relleno(anywheresoftware.b4a.BA _ba,String _texto,int _largo) throws Exception{
StringBuilder _sb = new StringBuilder(_validanulo(_ba,_texto));
while (_sb.length() < _largo) {
_sb.append(' ');
}
return _sb.toString();
}
public static String  _rellenocero(anywheresoftware.b4a.BA _ba,String _texto,int _largo,char _lado) throws Exception{
String _t = _validanulo(_ba,_texto);
StringBuilder _ceros = new StringBuilder();
while (_ceros.length() + _t.length() < _largo) {
_ceros.append('0');
}
// 'D' (derecha) pads on the right; 'I' (izquierda) and any other value pad on the left.
return _lado == 'D' ? _t + _ceros : _ceros + _t;
}
public static String  _rellenoizq(anywheresoftware.b4a.BA _ba,String _texto,int _largo) throws Exception{
String _t = _validanulo(_ba,_texto);
StringBuilder _sb = new StringBuilder();
while (_sb.length() + _t.length() < _largo) {
_sb.append(' ');
}
return _sb.append(_t).toString();
}
public static String  _replace(anywheresoftware.b4a.BA _ba,String _texto,String _buscar,String _reemplazo) throws Exception{
return _validanulo(_ba,_texto).replace(_validanulo(_ba,_buscar), _validanulo(_ba,_reemplazo));
}
public static String  _right(anywheresoftware.b4a.BA _ba,String _texto,int _n) throws Exception{
String _t = _validanulo(_ba,_texto);
return _t.substring(_t.length() - Math.max(0, Math.min(_n, _t.length())));
}
public static String[]  _split(anywheresoftware.b4a.BA _ba,String _texto,String _patron) throws Exception{
return _validanulo(_ba,_texto).split(_patron);
}
public static String  _validanulo(anywheresoftware.b4a.BA _ba,String _texto) throws Exception{
return _texto == null ? "" : _texto;
}
}
