package com.fendevex.pavointent;

public final class R {
  private R() {
  }
}
