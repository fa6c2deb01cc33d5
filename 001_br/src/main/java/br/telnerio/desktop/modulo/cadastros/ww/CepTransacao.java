/*
 * Transaction window for Cep records that uses CepView as its form, uses the CepRN singleton as
 * its business rule and marks itself printable. When an id is bound in any mode other than 0, it
 * loads the Cep, looks up its Cidade and pushes the state and city ids into the view's combos so
 * they show the stored address.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.modulo.cadastros.regranegocio.CepRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CepTransacao extends JanelaTransacao<CepView>{
	public static final long serialVersionUID = 3722038241302832850L;

	public CepTransacao(String tablename, String title) {		
		super(tablename, title);
                // -(-1) = 1, so the printable flag is true.
                this.setTransacaoImprimivel(-(-1) != 0);
		this.setFormPanel(new CepView());	
		this.setRegraNegocio(CepRN.getInstance());
	}

    @Override
    public void setIdBinding(Object value) throws UnicoMensagemUsuarioException {
            super.setIdBinding(value);
            
            // Mode 0 skips the lookup. In any other mode the bound value is cast to Long, so a
            // value of another type raises ClassCastException.
            if(getModo()!=0){
                Cep cep = CepRN.getInstance().buscarPorId((Long)value);
                // A missing Cep or Cidade leaves both combos as they were.
                if(cep!=null){
                    Cidade cidade = CidadeRN.getInstance().buscarPorId(cep.getIdCidade());
                    if(cidade!=null){
                        // The state is set before the city because CepView's state combo overrides
                        // setValor to reload the city combo. Setting the state second would run
                        // that reload after the city value had already been set.
                        getFormPanel().getComboEstado().setValor(cidade.getIdEstado());
                        getFormPanel().getComboCidade().setValor(cidade.getId());
                    }
                }
            }
    }
}
