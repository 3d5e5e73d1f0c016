package com.galdaza.appsorteos;

// Class module AESCryptUtilities: the app only creates it and calls _initialize (the licence crypto is in f).
public class aescryptutilities {
private anywheresoftware.b4a.BA ba;

public aescryptutilities() {
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
ba = _ba;
return "";
}
}
