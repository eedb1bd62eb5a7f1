/*
 * Mutable holder for one result string; Net reads it after AcceptData.getException accepts a line.
 */
package cn.meltazo.e5_wifi.entity;

/**
 * 解析结果(错误信息)
 */
public class ObjResult {

	private String result;

	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
}
