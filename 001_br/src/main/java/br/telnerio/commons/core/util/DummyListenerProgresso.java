/*
 * No-op implementation of ListenerProgresso: each progress, label and title callback ignores its
 * argument, fechar does nothing, and getTitulo returns an empty string.
 */
package br.telnerio.commons.core.util;

/**
 * Implementação Null para {@link ListenerProgresso}. Não efetua qualquer ação.
 */
public class DummyListenerProgresso implements ListenerProgresso
{
    @Override
    public void atualizaLabelAcao(String texto)
    {
    }

    @Override
    public void atualizaTitulo(String novoTitulo)
    {
    }

    @Override
    public String getTitulo()
    {
        // Returns an empty string, not null, so callers reading the title always get a non-null
        // String.
        return "";
    }

    @Override
    public void setProgressoMaximo(int maximo)
    {
    }

    @Override
    public void setProgresso(int progresso)
    {
    }

    @Override
    public void setProgressoIndeterminado(boolean indeterminado)
    {
    }

    @Override
    public void fechar()
    {
    }
}
