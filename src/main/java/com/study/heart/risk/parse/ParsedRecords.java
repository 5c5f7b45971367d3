/*
 * Holds one level of parsed records: plain items in reading order, plus one nested ParsedRecords
 * per nested message found at that level, both lists starting empty.
 */
package com.study.heart.risk.parse;

import com.study.heart.util.ObjectUtil;

import java.util.ArrayList;
import java.util.List;

public class ParsedRecords {

  private List<HexItem> items = new ArrayList<>(0);
  private List<ParsedRecords> children = new ArrayList<>(0);

  public List<HexItem> getItems() {
    return ObjectUtil.ifNotNull(items);
  }

  public List<ParsedRecords> getChildren() {
    return ObjectUtil.ifNotNull(children);
  }
}
