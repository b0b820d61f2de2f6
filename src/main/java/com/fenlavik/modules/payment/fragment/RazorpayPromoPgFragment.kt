/*
 * Declares an empty class with no members, fields or behavior.
 */
package com.fenlavik.modules.payment.fragment

class RazorpayPromoPgFragment {}
