/*
 * Stand-in for the photofilters library's native part (libNativeImageProcessor.so), which
 * ActivityImageEdit loads by name: an empty library, since the stand-in's filters are Java.
 * The build compiles it with the machine's gcc into target/native.
 */
