/*
 * Generic interface that reports an outcome: onSuccess takes a T and onError takes a U.
 */
package app.util.callback;

public interface Callback<T, U> {
    
    void onError(U error);
    
    void onSuccess(T value);
}
