/*
 * Parses a hex string of tag-length-value records into a ParsedRecords tree. parseHex reads a
 * one-byte tag, asks readVarint for the data length and the index just after it, then takes that
 * many bytes. A tag whose top bit is set holds further records, which are parsed recursively into
 * a child. Running past the end of the string is reported as MalformedDataException, both here and
 * inside readVarint.
 */
package com.study.heart.risk.parse;

public class RecordParser {

  /**
   * 解析TLV格式的16进制字符串
   */
  public static ParsedRecords parseHex(String hex) throws MalformedDataException {
    ParsedRecords records = new ParsedRecords();
    int readIndex = 0;
    try {
      // The loop ends only when readIndex lands exactly on the end. With odd-length input, the
      // last substring call throws, and that becomes MalformedDataException.
      while (readIndex != hex.length()) {
        //用2个字符表示1个16进制byte
        String tag = hex.substring(readIndex, readIndex + 2);
        int tagLen = tag.length();
        VarintResult varintResult = readVarint(hex, readIndex + tagLen);
        int dataLen = varintResult.getValue();
        readIndex = varintResult.getNextIndex();

        // A zero length consumes no data and always gives an item with empty data, even when the
        // tag's top bit is set.
        if (dataLen == 0) {
          records.getItems().add(new HexItem(tag, dataLen, ""));
        } else {
          // Each byte takes two hex characters, so a length of 3 spans 6 characters.
          int dataTagEndIndex = readIndex + dataLen * 2;
          if (dataTagEndIndex > hex.length()) {
            throw new MalformedDataException();
          }
          String data = hex.substring(readIndex, dataTagEndIndex);
          readIndex = readIndex + data.length();

          //判断tag第一个比特，是否为1
          int tagVal = Integer.parseInt(tag, 16);
          // For example, tag 8A (138) shifted right by 7 gives 1, so it is a nested message, while
          // 0A gives 0 and stays a plain item.
          int isSerializedMessageFlag = tagVal >>> 7;
          if (isSerializedMessageFlag == 1) { //消息类型，可能包含多个tlv
            ParsedRecords subRecords = parseHex(data);
            records.getChildren().add(subRecords);
          } else { //普通数据，只有一个tag
            records.getItems().add(new HexItem(tag, dataLen, data));
          }
        }
      }
    } catch (IndexOutOfBoundsException e) {
      throw new MalformedDataException();
    }
    return records;
  }

  /**
   * Reads a length in which the top bit of each byte says another byte follows, and the low 7 bits
   * of earlier bytes act as higher base-128 digits. Returns the length together with the index of
   * the first data character.
   */
  private static VarintResult readVarint(String hex, int startIndex) throws MalformedDataException {
    int readIndex = startIndex;
    int dataLen = 0;
    int byteNum = 0;
    int v1 = 0;
    int v2 = 0;
    try {
      String hexStr = hex.substring(readIndex, readIndex + 2);
      int val = Integer.parseInt(hexStr, 16);
      int flag = val >>> 7 & 1;
      while (flag == 1) {
        // At most four continuation bytes are accepted before the final byte; a fifth continuation
        // byte is rejected.
        if (byteNum >= 4) {
          throw new MalformedDataException();
        }
        readIndex += 2;
        switch (byteNum) {
          case 0:
            v1 = val & 0x7F;
            break;
          case 1:
            v2 = val & 0x7F;
            break;
          default:
            break;
        }
        hexStr = hex.substring(readIndex, readIndex + 2);
        val = Integer.parseInt(hexStr, 16);
        flag = val >>> 7 & 1;
        byteNum++;
      }
      // Example: 81 05 has one continuation byte (v1=1) and a final 5, giving 1*128+5=133. 82 81
      // 03 gives 2*16384+1*128+3=32899. A lone 05 with no continuation gives 5.
      if (2 == byteNum) {
        dataLen = v1 * 128 * 128 + v2 * 128 + val;
      } else if (1 == byteNum) {
        dataLen = v1 * 128 + val;
      } else {
        dataLen += val;
      }
      // Steps past the final length byte, so the returned index points at the data.
      readIndex += 2;
    } catch (IndexOutOfBoundsException e) {
      throw new MalformedDataException();
    }
    return new VarintResult(dataLen, readIndex);
  }

  static class VarintResult {

    private int value;
    private int nextIndex;

    VarintResult(int value, int nextIndex) {
      this.value = value;
      this.nextIndex = nextIndex;
    }

    public int getValue() {
      return value;
    }

    public int getNextIndex() {
      return nextIndex;
    }
  }

}
