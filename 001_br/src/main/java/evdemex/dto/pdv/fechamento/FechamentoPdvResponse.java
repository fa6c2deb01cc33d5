/*
 * Mutable response bean that returns a FechamentoPdv together with a RegistroUsuarioResponse and
 * two boolean flags. Unlike the request beans beside it, it extends nothing but Object. Every
 * field is filled through setters by whatever builds the reply.
 */
package evdemex.dto.pdv.fechamento;

import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;

import evdemex.dto.pdv.RegistroUsuarioResponse;

public class FechamentoPdvResponse {
    private FechamentoPdv fechamento;
    private RegistroUsuarioResponse registroUsuario;
    /**
     * Both flags are primitives and read false until their setters run, so a reader cannot tell an
     * unset flag from one set to false.
     */
    private boolean sangriaNaoReplicada;
    private boolean faltaProcessarSangria;

    public FechamentoPdvResponse() {
    }

    public FechamentoPdv getFechamento() {
        return fechamento;
    }

    public void setFechamento(FechamentoPdv fechamento) {
        this.fechamento = fechamento;
    }

    public RegistroUsuarioResponse getRegistroUsuario() {
        return registroUsuario;
    }

    public void setRegistroUsuario(RegistroUsuarioResponse registroUsuario) {
        this.registroUsuario = registroUsuario;
    }

    public boolean isSangriaNaoReplicada() {
        return sangriaNaoReplicada;
    }

    public void setSangriaNaoReplicada(boolean sangriaNaoReplicada) {
        this.sangriaNaoReplicada = sangriaNaoReplicada;
    }

    public boolean isFaltaProcessarSangria() {
        return faltaProcessarSangria;
    }

    public void setFaltaProcessarSangria(boolean faltaProcessarSangria) {
        this.faltaProcessarSangria = faltaProcessarSangria;
    }
}
