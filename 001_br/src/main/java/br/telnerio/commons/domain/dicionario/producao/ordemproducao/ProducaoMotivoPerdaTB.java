/*
 * Declares a PRODUCAO table with the same column layout as ProducaoMotivoParadaTB: a required
 * hidden serial, varChar columns of length 14 and 60, an EnumSimNao flag and no foreign keys. Only
 * the identifier sources differ, coming from TcInfDeclaracaoPrestacaoServico2 and
 * ServiceTokenGoomerURL.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.TcInfDeclaracaoPrestacaoServico2;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.servidor.evlarix.integracao.goomer.ServiceTokenGoomerURL;

public class ProducaoMotivoPerdaTB extends Tabela
{
    public ProducaoMotivoPerdaTB()
    {
        super(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO);
        setChavePrimaria(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    protected void adicionaColunas()
    {
        serial("", "").notNull().notMostrarGrid();

        varChar("", ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), 14);
        varChar(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), 60);

        // The stored values of this flag follow EnumSimNao, and grid(...) gives it a grid setting
        // that the hidden serial lacks.
        smallInt(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")).grid(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    }
}
