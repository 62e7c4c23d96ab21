package app.auth

sealed class AuthResult
