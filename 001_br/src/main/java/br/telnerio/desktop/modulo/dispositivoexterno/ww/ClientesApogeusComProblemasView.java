/*
 * Lists imported client records, each held as a map of column values, and lets the user open a
 * chosen record in the client editor with the form filled in from that record. carregaDados fills
 * the table from a map keyed by client id and writes each id back into its own row map. A double
 * click on a row presses the alter button. The button's listener takes the selected row map, calls
 * cadastraContato, then builds an EntidadeTransacao bound to the row's id and hands it to
 * carregaDadosCliente. That method merges the import with the stored Entidade, looks up state,
 * city, CEP and salesperson, fills the form and opens it through TrabalharComFrame.addDocument;
 * the table and button are built lazily by their getters and shared by all these paths.
 */
package br.telnerio.desktop.modulo.dispositivoexterno.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.crm.EntidadeContato;
import br.telnerio.commons.domain.pojo.crm.TipoContato;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.cadastros.regranegocio.CepRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.crm.regranegocio.EntidadeContatoRN;
import br.telnerio.commons.modulo.crm.regranegocio.TipoContatoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.entidade.ww.EntidadeTransacao;
import br.telnerio.desktop.modulo.entidade.ww.EntidadeView;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.ShortCutUtil;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The class-level suppression hides two FindBugs warnings. They match code below: unguarded lookup
 * results such as estado, cidade2 and vendedor are dereferenced, and carregaDados walks keySet and
 * then calls get for each key.
 */
@SuppressFBWarnings(value = { "NP_NULL_ON_SOME_PATH", "WMI_WRONG_MAP_ITERATOR" }, justification = "Não mais utilizado")
public class ClientesApogeusComProblemasView extends UnicoFormPanel {

    public static final long serialVersionUID = -5761790221829710435L;

    // Rows are the very map objects passed to carregaDados, not copies. So changes made to a row
    // map here are seen by the caller.
    private UnicoTable<HashMap<String, Object>> tableClientes;

    // The only route into the client editor; the table's double-click handler goes through this
    // button rather than repeating its logic.
    private UnicoButton botaoAlterarCliente;

    public ClientesApogeusComProblemasView() {
        initComponents();
    }

    // Wraps the table and its button in a UnicoTableBotoesPanel of 980 by 500 pixels, with buttons
    // 100 pixels wide. Both components come from the lazy getters, so the panel and later callers
    // share the same instances.
    private void initComponents() {
        
        UnicoTableBotoesPanel botoesPanel = new UnicoTableBotoesPanel();
        botoesPanel.setPreferredSize(new Dimension(980, 500));
        botoesPanel.setLarguraPadraoBotao(100);
        botoesPanel.setTable(getTableClientes());
        botoesPanel.addBotao(getBotaoAlterarCliente());
        
        add(MetaVendasFaixaView.IIiiIiiiiIIii(""), botoesPanel, true);
        
    }

    // Every method reaches the table through this getter, so the table and its mouse listener are
    // created exactly once, on first use.
    public UnicoTable<HashMap<String, Object>> getTableClientes(){
        
        if(this.tableClientes == null){
            
            List<UnicoTableModelTwoColuna> colunas = getColunas();
            this.tableClientes = new UnicoTable<HashMap<String, Object>>(colunas);
            
            tableClientes.addMouseListener(new MouseAdapter(){
                
                @Override
                public void mouseClicked(MouseEvent e) {
                    super.mouseClicked(e);
                    
                    // Any click whose count is 2 or more runs doClick. That sends the selection
                    // through the same listener as a button press, error handling included.
                    if(e.getClickCount() >= 2){
                        
                        getBotaoAlterarCliente().doClick();
                    }
                }
            
            });
        }
        
        return this.tableClientes;
    }
    
    // Builds seven columns, 100, 200, 150, 150, 80, 100 and 100 pixels wide, for 880 pixels in
    // all. The first column passes an empty string as its second argument, while the others take a
    // ShortCutUtil lookup.
    private List<UnicoTableModelTwoColuna> getColunas(){
        
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
        
                 colunas.add(new UnicoTableModelTwoColuna(ShortCutUtil.IIiiIiiiiIIii(""), "", 100));
                 colunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), 200));
                 colunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), 150));
                 colunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), 150));
                 colunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), 80));
                 colunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), 100));
                 colunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), 100));
        
        return colunas;
    }

    // Lazily creates the alter button and attaches the handler that turns the selected row into an
    // open editor document.
    public UnicoButton getBotaoAlterarCliente() {
        
        if(botaoAlterarCliente == null){
            
            botaoAlterarCliente = new UnicoButton(MetaVendasFaixaView.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            
            botaoAlterarCliente.addActionListener(new ActionListener() {
                
                @Override
                public void actionPerformed(ActionEvent e) {
                    
                    try {
                    
                        // getSelectedRow gives -1 when nothing is selected. The check below then
                        // ends the action without a message.
                        int linha = getTableClientes().getSelectedRow();
                        
                        if(linha >= 0){
                            
                            // The selected index points into the list that carregaDados last
                            // passed to setFonteDados.
                            HashMap<String, Object> clienteApogees = getTableClientes().getFonteDados().get(linha);
                                                        
                            if(clienteApogees != null){

                                // The id must be stored as a Long, or the cast fails with a
                                // ClassCastException. If it is missing, the action does nothing.
                                Long idCliente = (Long) clienteApogees.get(NotaFiscalTransmissao.IIiiIiiiiIIii(""));

                                if(idCliente != null){
                                    
                                    // The contact is recorded before the editor is built. If it
                                    // throws UnicoMensagemUsuarioException, the editor is never
                                    // opened and the message goes to tratarErro instead.
                                    cadastraContato(clienteApogees);
                                    
                                    EntidadeTransacao entidadeTransacao = 
                                            new EntidadeTransacao(null, NfeManagerView.IIiiIiiiiIIii(""), TipoEntidade.CLIENTE);
                                    
                                    // The mode and bound id are set before carregaDadosCliente
                                    // fills the form. The form fields are then overwritten with
                                    // the merged import values.
                                    entidadeTransacao.setModo(1);
                                    entidadeTransacao.setIdBinding(idCliente);
                                        
                                    carregaDadosCliente(clienteApogees, entidadeTransacao);
                                }
                            }
                        }
                    
                    } catch (UnicoMensagemUsuarioException ex) {
                        // Only UnicoMensagemUsuarioException is handled here. Runtime failures,
                        // such as a missing map value inside carregaDadosCliente, escape to the
                        // event thread.
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                    
                }
            });
        }
        
        return botaoAlterarCliente;
    }

    // A null argument gives an empty table; otherwise there is one row per entry. Rows follow
    // HashMap iteration order, not id order. Each value must be non-null, because its map gets the
    // outer key written into it. fireTableDataChanged makes the view repaint with the new list.
    public void carregaDados(HashMap<Long, HashMap<String, Object>> clientes){

        List<HashMap<String, Object>> lista = new ArrayList<HashMap<String, Object>>();
        
        if(clientes != null){

            for(Long value : clientes.keySet()){
                
                HashMap<String, Object> mapa = clientes.get(value);
                mapa.put(MetaVendasFaixaView.IIiiIiiiiIIii(""), value);
                
                lista.add(mapa);
            }

        }
        
        getTableClientes().setFonteDados(lista);
        getTableClientes().fireTableDataChanged();
    }

    // Does nothing when the map is empty or the transaction is null. Otherwise every value read
    // with toString below must be present and non-null, or a NullPointerException ends the load
    // before any document is opened.
    public void carregaDadosCliente(HashMap<String, Object> mapa, EntidadeTransacao transacao) throws UnicoMensagemUsuarioException{

        if(!mapa.isEmpty() && transacao != null){
            
            // The stored entity with the imported id supplies the values that the form keeps when
            // the import matches them.
            Entidade entidade = 
                    EntidadeRN.getInstance().buscarPorId((Long) mapa.get(ShortCutUtil.IIiiIiiiiIIii("")));

            String nome = mapa.get(MetaVendasFaixaView.IIiiIiiiiIIii("")).toString().trim();
            String razaoSocial = mapa.get(ShortCutUtil.IIiiIiiiiIIii("")).toString().trim();
            String cpfCNPJ = mapa.get(MetaVendasFaixaView.IIiiIiiiiIIii("")).toString().trim();
            String ie = mapa.get(ShortCutUtil.IIiiIiiiiIIii("")).toString().trim();
            String rg = mapa.get(MetaVendasFaixaView.IIiiIiiiiIIii("")).toString().trim();
            String fone = mapa.get(ShortCutUtil.IIiiIiiiiIIii("")).toString().trim();
            String fax = mapa.get(MetaVendasFaixaView.IIiiIiiiiIIii("")).toString().trim();
            String obs = mapa.get(ShortCutUtil.IIiiIiiiiIIii("")).toString().trim();
            String email = mapa.get(MetaVendasFaixaView.IIiiIiiiiIIii("")).toString().trim();
            
            String cep = mapa.get(ShortCutUtil.IIiiIiiiiIIii("")).toString().trim();
            // The city name is upper-cased here, and both city lookups below compare against this
            // form.
            String cidade = mapa.get(MetaVendasFaixaView.IIiiIiiiiIIii("")).toString().trim().toUpperCase();
            String logradouro = mapa.get(ShortCutUtil.IIiiIiiiiIIii("")).toString().trim();
            String numero = mapa.get(MetaVendasFaixaView.IIiiIiiiiIIii("")).toString().trim();
            String bairro = mapa.get(ShortCutUtil.IIiiIiiiiIIii("")).toString().trim();
            
            // The complement is read raw and may be null; it is normalised further down.
            String complementoAux = (String) mapa.get(MetaVendasFaixaView.IIiiIiiiiIIii(""));
  
            CepRN cepRN = CepRN.getInstance();
            
            // The CEP lookup uses the untrimmed map value, while the cep variable used for the
            // form is trimmed.
            Cep cepObj = cepRN.buscarPorCep(Contexto.getInstance().getSessao(), (String) mapa.get(ShortCutUtil.IIiiIiiiiIIii("")));
            
            EstadoRN estadoRN = EstadoRN.getInstance();
            // The state is found by its trimmed code. Its id then scopes the city lookup and the
            // fallback city scan.
            Estado estado = estadoRN.buscarPorCodigo(((String) mapa.get(MetaVendasFaixaView.IIiiIiiiiIIii(""))).trim());
            Cidade cidAux = CidadeRN.getInstance().buscarPorNome(cidade, estado.getId());
            
            // The salesperson is looked up by a trimmed code. The result is dereferenced further
            // down without a null check.
            Entidade vendedor = EntidadeRN.getInstance().buscarVendedorPorCodigoApogeus(mapa.get(ShortCutUtil.IIiiIiiiiIIii("")).toString().trim());
            
            // The code field is locked. Person type is FISICA when the map value equals the
            // ShortCutUtil key, otherwise JURIDICA, and the branch below uses the same test.
            transacao.getFormPanel().getTxtCodigo().setEnabled(false);
            ((EntidadeView) transacao.getFormPanel()).getComboTipoPessoa().setValor(
                    (mapa.get(MetaVendasFaixaView.IIiiIiiiiIIii("")).equals(ShortCutUtil.IIiiIiiiiIIii("")) ? 
                        TipoPessoa.FISICA : TipoPessoa.JURIDICA));

            
            if(mapa.get(MetaVendasFaixaView.IIiiIiiiiIIii("")).equals(ShortCutUtil.IIiiIiiiiIIii(""))){
                
                // Each field keeps the stored value when it matches the import (names ignoring
                // case), otherwise it takes the import. For example, imported "JOAO SILVA" against
                // stored "Joao Silva" shows "Joao Silva", but "JOAO S." shows "JOAO S.".
                transacao.getFormPanel().getTxtNome().setValor((nome.equalsIgnoreCase(entidade.getNome()) ? entidade.getNome() : nome));
                transacao.getFormPanel().getTxtCPF().setValor((cpfCNPJ.equals(entidade.getCnpjCpf()) ? entidade.getCnpjCpf() : cpfCNPJ));
                transacao.getFormPanel().getTxtIEPF().setValor((ie.equals(entidade.getInscricaoEstadual()) ? entidade.getInscricaoEstadual() : ie));
                transacao.getFormPanel().getTxtRG().setValor((rg.equals(entidade.getRg()) ? entidade.getRg() : rg));
            } else{
                
                // Each name falls back to the other, so both form fields are filled when either
                // imported value is non-blank.
                if(nome == null || nome.trim().equals("")){
                    nome = razaoSocial;
                }

                if(razaoSocial == null || razaoSocial.trim().equals("")){
                    razaoSocial = nome;
                }
                
                transacao.getFormPanel().getTxtRazaoSocial().setValor(nome.equalsIgnoreCase(entidade.getRazaoSocial()) ? entidade.getRazaoSocial() : nome);
                transacao.getFormPanel().getTxtNome().setValor(razaoSocial.equalsIgnoreCase(entidade.getNome()) ? entidade.getNome() : razaoSocial);
                transacao.getFormPanel().getTxtCNPJ().setValor((cpfCNPJ.equals(entidade.getCnpjCpf()) ? entidade.getCnpjCpf() : cpfCNPJ));
                transacao.getFormPanel().getTxtIE().setValor((ie.equals(entidade.getInscricaoEstadual()) ? entidade.getInscricaoEstadual() : ie));
            }

            // The complement is assembled in steps. A null becomes empty, a separator is added
            // only when the complement is non-blank and the second key is present, and then the
            // value under another key is appended.
            if(complementoAux == null){
                complementoAux = "";
            }

            if(!complementoAux.trim().equals("") && mapa.get(MetaVendasFaixaView.IIiiIiiiiIIii("")) != null){
                complementoAux += ShortCutUtil.IIiiIiiiiIIii("");
            }

            if(mapa.get(MetaVendasFaixaView.IIiiIiiiiIIii("")) != null){
                complementoAux += (String) mapa.get(ShortCutUtil.IIiiIiiiiIIii(""));
            }

            // The result is cut to 50 characters. For example, a 45-character complement plus 12
            // appended characters gives 57, and the first 50 are kept.
            if(complementoAux.length() > 50){
                complementoAux = complementoAux.substring(0, 50);
            }
            
            Cidade cidade2 = cidAux;
            
            // se não encontrou a cidade pelo nome, compara os nomes das cidades do estado sem acentos
            if(cidade2 == null){
                
                // Only the stored names have their accents removed. An imported name that still
                // has accents will not match, and the first match found wins; if none matches,
                // cidade2 stays null.
                List<Cidade> list = CidadeRN.getInstance().buscaListaCidadePorEstado(estado.getId());
                
                for(Cidade cidade3 : list){
                    
                    if(Util.removerAcentos(cidade3.getNome()).equalsIgnoreCase(cidade)){
                        
                        cidade2 = cidade3;
                        break;
                    }
                }
            }

            // CEP ainda não cadastrado: grava com os dados importados
            if( cepObj == null && !Util.stringNullOrEmpty(cep)){
                
                cepObj = new Cep();
                cepObj.setBairro(((String) mapa.get(MetaVendasFaixaView.IIiiIiiiiIIii(""))).trim());
                cepObj.setCep(((String) mapa.get(ShortCutUtil.IIiiIiiiiIIii(""))).trim());
                cepObj.setIdEstado(estado.getId());
                cepObj.setIdCidade(cidade2.getId());
                cepObj.setEndereco(((String) mapa.get(MetaVendasFaixaView.IIiiIiiiiIIii(""))).trim());
                // A new CEP is saved with the resolved state and city and marked as recorded by
                // the system. The object is not used again after it is included.
                cepObj.setGravadoSistema(true);
                
                cepRN.incluir(cepObj, Contexto.getInstance().getSessao());
            }

            // The same trimmed CEP string goes into the main, delivery and billing addresses.
            transacao.getFormPanel().getTxtCEP().setValor(cep);
            
            // Endereço principal
            transacao.getFormPanel().getComboEstado().setValor((estado.getId().equals(entidade.getEndereco().getIdEstado()) ? entidade.getEndereco().getIdEstado() : estado.getId()));
            // For ids, both branches of each comparison yield the same value, so the form always
            // gets the imported state and city ids. The stored address must be non-null.
            transacao.getFormPanel().getComboCidade().setValor((cidade2.getId().equals(entidade.getEndereco().getIdCidade()) ? entidade.getEndereco().getIdCidade() : cidade2.getId()));
            transacao.getFormPanel().getTxtEndereco().setValor((logradouro.equalsIgnoreCase(entidade.getEndereco().getEndereco()) ? entidade.getEndereco().getEndereco() : logradouro));
            transacao.getFormPanel().getTxtNumeroEndereco().setValor((numero.equals(entidade.getEndereco().getNumero())  ? entidade.getEndereco().getNumero() : numero));
            transacao.getFormPanel().getTxtComplemento().setValor(complementoAux.trim());
            transacao.getFormPanel().getTxtBairro().setValor((bairro.equalsIgnoreCase(entidade.getEndereco().getBairro()) ? entidade.getEndereco().getBairro() : bairro));

            // Endereço de entrega
            transacao.getFormPanel().getTxtCEPEntrega().setValor(cep);
            // The delivery fields repeat the main address merge against the entity's delivery
            // address, which must also be non-null.
            transacao.getFormPanel().getComboEstadoEntrega().setValor((estado.getId().equals(entidade.getEnderecoEntrega().getIdEstado())  ? entidade.getEnderecoEntrega().getIdEstado() : estado.getId()));
            transacao.getFormPanel().getComboCidadeEntrega().setValor((cidade2.getId().equals(entidade.getEnderecoEntrega().getIdCidade())  ? entidade.getEnderecoEntrega().getIdCidade() : cidade2.getId()));
            transacao.getFormPanel().getTxtEnderecoEntrega().setValor((logradouro.equalsIgnoreCase(entidade.getEnderecoEntrega().getEndereco())  ? entidade.getEnderecoEntrega().getEndereco() : logradouro));
            transacao.getFormPanel().getTxtNumeroEnderecoEntrega().setValor((numero.equals(entidade.getEnderecoEntrega().getNumero())  ? entidade.getEnderecoEntrega().getNumero() : numero));
            transacao.getFormPanel().getTxtComplementoEntrega().setValor(complementoAux.trim());
            transacao.getFormPanel().getTxtBairroEntrega().setValor((bairro.equalsIgnoreCase(entidade.getEnderecoEntrega().getBairro())  ? entidade.getEnderecoEntrega().getBairro() : bairro));

            // Endereço de cobrança
            transacao.getFormPanel().getTxtCEPCobranca().setValor(cep);
            // The billing fields repeat the merge against the billing address, with the same rule
            // for ids.
            transacao.getFormPanel().getComboEstadoCobranca().setValor(estado.getId().equals(entidade.getEnderecoCobranca().getIdEstado())   ? entidade.getEnderecoCobranca().getIdEstado() : estado.getId());
            transacao.getFormPanel().getComboCidadeCobranca().setValor((cidade2.getId().equals(entidade.getEnderecoCobranca().getIdCidade())  ? entidade.getEnderecoCobranca().getIdCidade() : cidade2.getId()));
            transacao.getFormPanel().getTxtEnderecoCobranca().setValor((logradouro.equalsIgnoreCase(entidade.getEnderecoCobranca().getEndereco())  ? entidade.getEnderecoCobranca().getEndereco() : logradouro));
            transacao.getFormPanel().getTxtNumeroEnderecoCobranca().setValor((numero.equals(entidade.getEnderecoCobranca().getNumero())  ? entidade.getEnderecoCobranca().getNumero() : numero));
            transacao.getFormPanel().getTxtComplementoCobranca().setValor(complementoAux.trim());
            transacao.getFormPanel().getTxtBairroCobranca().setValor((bairro.equalsIgnoreCase(entidade.getEnderecoCobranca().getBairro())  ? entidade.getEnderecoCobranca().getBairro() : bairro));
            
            // The salesperson id follows the same merge, so the lookup above must have found a
            // salesperson.
            transacao.getFormPanel().getComponenteVendedor().setValor((vendedor.getId().equals(entidade.getIdRepresentante())  ? entidade.getIdRepresentante() : vendedor.getId()));
            
            // Phone and fax are kept from the stored entity only on an exact match. Observation
            // and e-mail are kept on a match that ignores case.
            transacao.getFormPanel().getTxtFone().setValor((fone.equals(entidade.getTelefone()) ? entidade.getTelefone() : fone));
            transacao.getFormPanel().getTxtFax().setValor((fax.equals(entidade.getFax()) ? entidade.getFax() : fax));
            transacao.getFormPanel().getTxtObs().setValor((obs.equalsIgnoreCase(entidade.getObservacao()) ? entidade.getObservacao() : obs));
            transacao.getFormPanel().getTxtEmail().setValor((email.equalsIgnoreCase(entidade.getEmail()) ? entidade.getEmail() : email));
            
            
            // The document is opened only after every field is set. Any earlier exception leaves
            // no editor open.
            TrabalharComFrame.addDocument(transacao);
        }

    }
    
    
    // Does nothing for an empty map. Otherwise it makes sure a contact type with an empty code
    // exists, creating one when it is missing.
    public void cadastraContato(HashMap<String, Object> mapa) throws UnicoMensagemUsuarioException{
        
        if(!mapa.isEmpty()){
            
            TipoContato tipoContato = TipoContatoRN.getInstance().buscarPorCodigo("");
            
            if(tipoContato == null){
                
                tipoContato = new TipoContato();
                tipoContato.setCodigo("");
                tipoContato.setDescricao(ShortCutUtil.IIiiIiiiiIIii(""));
                Long id = TipoContatoRN.getInstance()
                        .incluir(tipoContato, Contexto.getInstance().getSessao());
                
                // The generated id is copied back into the new type, so the contact insert below
                // can reference it in the same call.
                tipoContato.setId(id);
            }
            
            
            EntidadeContato entidadeContato = new EntidadeContato();

            Long idEntidade = (Long) mapa.get(MetaVendasFaixaView.IIiiIiiiiIIii(""));
            String nome = mapa.get(ShortCutUtil.IIiiIiiiiIIii("")).toString().trim();

            // The contact is inserted only when idEntidade is present and isExisteContato returns
            // true for this name and entity id.
            if(idEntidade != null && nome != null && EntidadeContatoRN.getInstance().isExisteContato(nome, idEntidade)){

                entidadeContato.setIdEntidade(idEntidade);
                entidadeContato.setIdTipoContato(tipoContato.getId());
                entidadeContato.setNome(nome);

                
                // The insert runs in the current session's context. A
                // UnicoMensagemUsuarioException from it reaches the button listener, which then
                // skips opening the editor.
                EntidadeContatoRN.getInstance().incluir(entidadeContato, Contexto.getInstance().getSessao());
            }
        }
    }
}
