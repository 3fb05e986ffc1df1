/*
 * Holds one payment request as a value set once in the constructor: who asks, where and to whom to
 * pay, when it was made, and a balance.
 */
package co.in.velmenix.mslindia.Model;

public class RequestPayment {

    // FROM THE USER'S RECORD
    private String email;
    private String number;
    private String username;

    // TYPED BY THE USER
    private String paymentNumber;
    private String country;
    private String payeeName;

    private String timeStamp;
    /**
     * An int count. In the request test this holds the user's stored coins, for example 3000.
     */
    private int balance;

    public RequestPayment(String email, String number, String username, String paymentNumber, String country, String payeeName, String timeStamp, int balance) {
        this.email = email;
        this.number = number;
        this.username = username;
        this.paymentNumber = paymentNumber;
        this.country = country;
        this.payeeName = payeeName;
        this.timeStamp = timeStamp;
        this.balance = balance;
    }
}
