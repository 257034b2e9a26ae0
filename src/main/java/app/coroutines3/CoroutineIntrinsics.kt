package app.coroutines3
