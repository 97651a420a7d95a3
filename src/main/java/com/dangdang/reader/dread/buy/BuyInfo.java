/*
 * A plain data holder for a purchase's name, price, balance, total, count and note, with only
 * getters and setters.
 */
package com.dangdang.reader.dread.buy;

public class BuyInfo {
	private String name;
	private int price;
	private int balance;
	private int total;	
	private int count;			
	private String note;		

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public int getBalance() {
		return balance;
	}
	public void setBalance(int balance) {
		this.balance = balance;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}

}
