/*
 * Read-only patient record: real name, gender name, age and ID card number, all kept as strings,
 * each with its own getter.
 */
package com.galdevo.richinmed.entity;

public class PatientEntity {

    private String realName;
    private String genderName;
    private String age;
    private String idCardNumber;

    public String getRealName() {
        return realName;
    }

    public String getGenderName() {
        return genderName;
    }

    public String getAge() {
        return age;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }
}
