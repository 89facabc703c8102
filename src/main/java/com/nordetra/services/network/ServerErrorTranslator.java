/*
 * Converts any Throwable raised by a network call into a ServerError that carries an Error with a
 * code, title and detail. A ServerError passes through unchanged. An HttpException keeps its HTTP
 * status as the code. An IOException is flagged as a network error. Anything else gets the generic
 * code "400".
 */
package com.nordetra.services.network;

import android.util.Log;

import com.nordetra.services.network.types.Error;
import com.nordetra.services.network.types.ServerError;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

public class ServerErrorTranslator {
    public static ServerError getErrorInstance(Throwable e){
        // Returning the same instance lets this method be applied more than once to one failure
        // without wrapping it again.
        if(e instanceof ServerError){
            return (ServerError)e;
        }

        ServerError error = new ServerError();

        if(e instanceof HttpException) {
            Log.e("ERROR",e.getMessage());
            HttpException httpException = (HttpException)e;

            try {
                Error serverError = new Error();

                // The status is turned into a string, so a 404 response is stored as code "404",
                // with the exception message as its detail.
                serverError.setCode(""+httpException.code());
                serverError.setDetail(httpException.getMessage());
                serverError.setTitle("Http Exception");


                error.setError(serverError);
            }catch (Exception err){
                // If building the Error from the HttpException throws, the caller still gets a
                // ServerError, with code "400" and the title "Parser error".
                Error serverError = new Error();

                serverError.setCode(""+400);
                serverError.setDetail("Parser error");
                serverError.setTitle("Parser error");


                error.setError(serverError);
            }
        }else if (e instanceof IOException){
            // Only this branch sets the network flag, so callers can tell connection or conversion
            // failures apart from replies the server sent.
            error.setNetworkError(true);

            Error serverError = new Error();
            serverError.setCode(""+400);
            serverError.setDetail("A network or conversion error happened");
            serverError.setTitle("A network or conversion error happened");


            error.setError(serverError);
        }else{
            // Any other Throwable, such as a runtime exception inside the call chain, ends up here
            // with code "400" and "unknown error".
            Error serverError = new Error();

            serverError.setCode(""+400);
            serverError.setDetail("unknown error");
            serverError.setTitle("unknown error");


            error.setError(serverError);
        }

        return error;
    }
}
