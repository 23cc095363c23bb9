// Stand-in for the host program's ShopFloor entity: a floor with a name and its plan image.
package com.telvelix.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;

@Entity
public class ShopFloor {

	@Id
	@GeneratedValue
	private Integer id;

	private String name;

	@Lob
	private byte[] imageData;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public byte[] getImageData() {
		return imageData;
	}

	public void setImageData(byte[] imageData) {
		this.imageData = imageData;
	}

	@Override
	public String toString() {
		return name;
	}
}
