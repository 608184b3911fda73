package aps.bhartiaxa.adapter;

/**
 * Named only as the type of the guardListAdapter field of the KYC and police-verification screens.
 */
public class GuardListAdapter {
}
