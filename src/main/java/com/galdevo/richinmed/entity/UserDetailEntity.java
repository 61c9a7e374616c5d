/*
 * Holds the user-detail payload that ILiferichinApi.getUserDetail returns through Gson: patient
 * and user records, three counts and an avatar URL, behind plain getters and setters with no
 * logic.
 */
package com.galdevo.richinmed.entity;

public class UserDetailEntity {

    private PatientEntity patient;
    private UserEntity users;
    /**
     * The counts are primitive ints, so a count never set, or missing from the JSON, reads as 0
     * rather than null.
     */
    private int msgCount;
    private int patientCount;
    private int doctorCount;
    private String avatarUrl;

    public PatientEntity getPatient() {
        return patient;
    }

    public void setPatient(PatientEntity patient) {
        this.patient = patient;
    }

    public UserEntity getUsers() {
        return users;
    }

    public void setUsers(UserEntity users) {
        this.users = users;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public int getPatientCount() {
        return patientCount;
    }

    public void setPatientCount(int patientCount) {
        this.patientCount = patientCount;
    }

    public int getDoctorCount() {
        return doctorCount;
    }

    public void setDoctorCount(int doctorCount) {
        this.doctorCount = doctorCount;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

}
