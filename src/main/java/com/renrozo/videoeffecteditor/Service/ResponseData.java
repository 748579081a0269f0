package com.renrozo.videoeffecteditor.Service;

/**
 * The effects list answer: the same "data" and "message" wrapper as Responsecategory.
 */
public class ResponseData<T> extends Responsecategory<T> {
}
