/*
 * Mutable holder with one untyped field, null until it is set.
 */
package app.result;

/**
 * Input of PickImageContract: which kind of media the picker offers.
 */
public final class PickRequest {
    public Object mediaType;
}
