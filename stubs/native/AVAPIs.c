/* Stand-in for the TUTK AV native library (libAVAPIs.so): the app only loads it; the API
 * itself is the Java stand-in com.tutk.IOTC.AVAPIs. */
int AVAPIs_standin;
