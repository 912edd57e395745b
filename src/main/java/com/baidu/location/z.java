/*
 * Dispatches messages on the given Looper: while the static flag y.c is set, each listed what code
 * calls a method on the owner y or on an instance returned by another class's accessor, and
 * unlisted codes fall through untouched.
 */
package com.baidu.location;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class z extends Handler
{
  final y a;

  public z(y owner, Looper looper)
  {
    super(looper);
    this.a = owner;
  }

  @Override
  public void handleMessage(Message message)
  {
    if (y.c)
      switch (message.what)
      {
      case 11:
        this.a.a(message);
        break;
      case 12:
        this.a.b(message);
        break;
      case 15:
        this.a.c(message);
        break;
      case 22:
        af.b().b(message);
        break;
      case 25:
        ch.b().b(message);
        break;
      case 28:
        bc.a().a(message);
        break;
      case 41:
        af.b().f();
        break;
      case 57:
        this.a.d(message);
        break;
      case 110:
        aa.a().b();
        break;
      case 111:
        aa.a().c();
        break;
      case 201:
        ak.a().b();
        break;
      case 202:
        ak.a().c();
        break;
      case 203:
        ak.a().a(message);
        break;
      case 206:
        r.a().a(f.c(), message);
        break;
      case 207:
        au.b(f.c());
        break;
      default:
        break;
      }
    // Codes 0 and 1 are tested outside the flag check, so they reach the owner even when y.c is
    // false.
    if (message.what == 0)
      this.a.d();
    if (message.what == 1)
      this.a.e();
    super.handleMessage(message);
  }
}
