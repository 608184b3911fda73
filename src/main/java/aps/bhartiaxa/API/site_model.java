package aps.bhartiaxa.API;

/**
 * Named only as a reply type of APIInterface; no screen reads its fields.
 */
public class site_model {
}
