// The app's Parse backend on this machine: Parse Server on PostgreSQL (DATABASE_URI), with the
// app id and client key that the app sends. The advice object is loaded from seed.json when
// it is missing.
const { ParseServer } = require('parse-server');
const seed = require('./seed.json');

const appId = 'YOUR_PARSE_APPLICATION_ID';
const masterKey = 'local-master-key';
const serverURL = 'http://localhost:1337/parse';

async function loadSeed() {
  const headers = { 'X-Parse-Application-Id': appId, 'X-Parse-Master-Key': masterKey };
  const found = await fetch(`${serverURL}/classes/AvisoCompact/${seed.objectId}`, { headers });
  if (found.status === 404) {
    const saved = await fetch(`${serverURL}/classes/AvisoCompact`, {
      method: 'POST',
      headers: { ...headers, 'Content-Type': 'application/json' },
      body: JSON.stringify(seed),
    });
    if (!saved.ok) throw new Error(`seed not saved: ${await saved.text()}`);
  }
}

ParseServer.startApp({
  databaseURI: process.env.DATABASE_URI,
  appId,
  clientKey: 'YOUR_PARSE_CLIENT_KEY',
  masterKey,
  serverURL,
  port: 1337,
  mountPath: '/parse',
  allowCustomObjectId: true,
})
  .then(loadSeed)
  .then(() => console.log('parse-server ready'))
  .catch((e) => {
    console.error(e);
    process.exit(1);
  });
