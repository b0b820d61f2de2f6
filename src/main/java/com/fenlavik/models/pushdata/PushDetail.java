package com.fenlavik.models.pushdata;

/**
 * One push in the list of pushes sent to a customer. Nothing reads its fields yet, so it declares none.
 */
public class PushDetail {
}
