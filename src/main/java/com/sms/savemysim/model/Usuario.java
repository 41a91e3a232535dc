package com.sms.savemysim.model;

/**
 * A user as the server answers it; the signed-in one is kept as the current user.
 */
public class Usuario {

    private static Usuario currentUsuario;

    private Long id;
    private String email;
    private String authToken;

    public static Usuario getCurrentUsuario() {
        return currentUsuario;
    }

    public static void setCurrentUsuario(Usuario usuario) {
        currentUsuario = usuario;
    }

    public Long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getAuthToken() {
        return authToken;
    }
}
