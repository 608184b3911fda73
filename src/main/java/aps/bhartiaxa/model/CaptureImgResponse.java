package aps.bhartiaxa.model;

/**
 * Named only as a reply type of APIInterface; no screen reads its fields.
 */
public class CaptureImgResponse {
}
