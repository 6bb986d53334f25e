package cep;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.database.TestDatabase;
import hosts.HostsStandIn;

/** The address of a CEP, as the CEP field of Cadastros > Clientes and Fornecedores looks it up. */
class CepTest {

    @Test
    void cepConhecidoDaEnderecoEOutroNaoEEncontrado(@TempDir File dir) throws Exception {
        // Stopped in finally so the host setup does not carry over to other tests.
        HostsStandIn hosts = TestDatabase.hosts(dir);
        try {
            // The CEP is given with its hyphen; 2 is the number of tries.
            EnderecoDoCep endereco = new VinCep().lookupWithRetries("01310-100", 2);
            assertEquals("Avenida Paulista", endereco.getLogradouro());
            assertEquals("Bela Vista", endereco.getBairro());
            assertEquals("São Paulo", endereco.getCidade());
            assertEquals("SP", endereco.getUf());
            // An unknown CEP comes back flagged isNotFound instead of failing.
            assertTrue(new VinCep().lookupWithRetries("01310-999", 2).isNotFound());
        } finally {
            hosts.stop();
        }
    }
}
