/* Stand-in for the TUTK IOTC native library (libIOTCAPIs.so): the app only loads it; the API
 * itself is the Java stand-in com.tutk.IOTC.IOTCAPIs. */
int IOTCAPIs_standin;
