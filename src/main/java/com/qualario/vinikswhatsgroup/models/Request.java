package com.qualario.vinikswhatsgroup.models;

/**
 * Marks a screen that sends requests to the server.
 */
public interface Request {
}
