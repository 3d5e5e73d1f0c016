package b4a.example;

// Code module DateUtils (B4A library module): the app only calls _process_globals.
public class dateutils {
public static String  _process_globals() throws Exception{
return "";
}
}
