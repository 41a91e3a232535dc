package com.sms.savemysim.model;

/**
 * This phone as it is synced with the server; the answer carries its id, and success false with a
 * message when the server refused it.
 */
public class Aparelho {

    private Long id;
    private String modelo;
    private String fabricante;
    private String numeroSerie;
    private String numeroTelefone;
    private String nome;
    private Long userId;
    private String fcmToken;
    private boolean success;
    private String message;

    public Aparelho(Long id, String modelo, String fabricante, String numeroSerie, String numeroTelefone) {
        this.id = id;
        this.modelo = modelo;
        this.fabricante = fabricante;
        this.numeroSerie = numeroSerie;
        this.numeroTelefone = numeroTelefone;
    }

    public Long getId() {
        return id;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
