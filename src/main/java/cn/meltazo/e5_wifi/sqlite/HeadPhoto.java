/*
 * Plain row holder with no logic; the photo array is stored and returned as the same reference,
 * not copied.
 */
package cn.meltazo.e5_wifi.sqlite;

/**
 * 表Pic的一行: 子设备序号, 名字, 头像(PNG)
 */
public class HeadPhoto {

	private String num;
	private String name;
	private byte[] photo;

	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public byte[] getPhoto() {
		return photo;
	}
	public void setPhoto(byte[] photo) {
		this.photo = photo;
	}
}
