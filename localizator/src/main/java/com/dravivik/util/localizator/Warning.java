package com.dravivik.util.localizator;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 Warning to collect data about potential user-level issues.
 */
public interface Warning {

    /**
     Return the object to which this warning message belongs.

     @return Object to which this warning message belongs.
     */
    Object getObject();

    /**
     Return the message.

     @return Message.
     */
    String getMessage();

    /**
     Log this warning to the logging system.

     @param logger   Logger to log message to.
     @param logLevel Log-level to use.
     */
    void log(Logger logger, Level logLevel);

}
