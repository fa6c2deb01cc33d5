/*
 * Schema change tagged 6.9.137. Its executa first adds one table, then six columns, with every
 * name coming from IiIIiiiiiiIiiI calls on TransmissorBlocoX and ConsultaDataCertificado. Its
 * executarPatch then runs two native SQL updates one after the other, each built from one such
 * string, and closes each statement once it has run.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.ConsultaDataCertificado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.geracaoarquivo.blocox.transmissao.TransmissorBlocoX;

@DBChangeset("6.9.137")
public class ChangeSet23853 extends AbstractChangeSet {

    public ChangeSet23853() {
        super();
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        
        // The table is added before any of the column calls; keep that order if a later column
        // belongs to it.
        adicionarTabela(ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
        
        adicionarColuna(TransmissorBlocoX.IiIIiiiiiiIiiI(""), ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
        adicionarColuna(TransmissorBlocoX.IiIIiiiiiiIiiI(""), ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
        adicionarColuna(TransmissorBlocoX.IiIIiiiiiiIiiI(""), ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
        adicionarColuna(TransmissorBlocoX.IiIIiiiiiiIiiI(""), ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
        adicionarColuna(TransmissorBlocoX.IiIIiiiiiiIiiI(""), ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
        adicionarColuna(TransmissorBlocoX.IiIIiiiiiiIiiI(""), ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
        
    }
    
    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {
        
        // executaUpdate runs the statement only for its effect on the data, and no row count is
        // read back.
        SqlNativo sql10 = new SqlNativo(TransmissorBlocoX.IiIIiiiiiiIiiI(""));
        sql10.executaUpdate();
        
        sql10.close();
        
        // The second update is created only after the first has run and its statement has been
        // closed.
        SqlNativo sql130 = new SqlNativo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
        sql130.executaUpdate();
        
        sql130.close();
        
        
    }
    
   
}
